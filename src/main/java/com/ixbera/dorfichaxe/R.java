package com.ixbera.dorfichaxe;

public final class R {
    private R() {}

    public static final class color {
        public static int accent = 2131099673;

        public static int accent_dark = 2131099674;

        public static int azul_calendario = 2131099679;

        public static int black = 2131099684;

        public static int error = 2131099757;

        public static int gray = 2131099762;

        public static int info = 2131099765;

        public static int light_gray = 2131099768;

        public static int primary = 2131100423;

        public static int primary_dark = 2131100424;

        public static int purple_200 = 2131100433;

        public static int purple_500 = 2131100434;

        public static int purple_700 = 2131100435;

        public static int teal_200 = 2131100448;

        public static int teal_700 = 2131100449;

        public static int warning = 2131100452;

        public static int white = 2131100453;

        private color() {}
    }

    public static final class drawable {
        public static int bg_tipo_incidencia = 2131230844;

        public static int circle_blue = 2131230853;

        public static int circle_cyan = 2131230854;

        public static int circle_green = 2131230855;

        public static int circle_red = 2131230856;

        public static int ic_fichaxe = 2131230896;

        public static int ic_launcher_background = 2131230898;

        public static int ic_launcher_foreground = 2131230899;

        public static int ic_notificacion = 2131230907;

        public static int ic_notifications = 2131230908;

        public static int logo_ancla = 2131230910;

        public static int logo_cofradia = 2131230911;

        private drawable() {}
    }

    public static final class id {
        public static int barChart = 2131296346;

        public static int barcodeView = 2131296347;

        public static int btnAnterior = 2131296359;

        public static int btnCalendario = 2131296360;

        public static int btnCanPausa = 2131296361;

        public static int btnCancelar = 2131296362;

        public static int btnCerrar = 2131296363;

        public static int btnCerrarSesion = 2131296364;

        public static int btnCompartir = 2131296365;

        public static int btnComunicacion = 2131296366;

        public static int btnConfiguracion = 2131296367;

        public static int btnDescargar = 2131296368;

        public static int btnEnviar = 2131296369;

        public static int btnEstadisticas = 2131296370;

        public static int btnGenerar = 2131296371;

        public static int btnGestionEmpleados = 2131296372;

        public static int btnGestionHorarios = 2131296373;

        public static int btnGuardar = 2131296374;

        public static int btnHistorial = 2131296375;

        public static int btnIncidencias = 2131296376;

        public static int btnInformeAnual = 2131296377;

        public static int btnInformeMensual = 2131296378;

        public static int btnInformeSemanal = 2131296379;

        public static int btnIniciar = 2131296380;

        public static int btnLogin = 2131296381;

        public static int btnNotificacionesManuales = 2131296382;

        public static int btnPartesIT = 2131296383;

        public static int btnPausar = 2131296384;

        public static int btnPechar = 2131296385;

        public static int btnQRFichaje = 2131296386;

        public static int btnReanudar = 2131296387;

        public static int btnReporteRapido = 2131296388;

        public static int btnSeleccionarAdmin = 2131296389;

        public static int btnSeleccionarEmpleado = 2131296390;

        public static int btnSiguiente = 2131296391;

        public static int btnSupervision = 2131296392;

        public static int btnTerminar = 2131296393;

        public static int btnVacaciones = 2131296394;

        public static int btnVerMapa = 2131296395;

        public static int btnXerarQR = 2131296396;

        public static int calendarView = 2131296402;

        public static int cardAdmin = 2131296406;

        public static int chkRecordar = 2131296418;

        public static int etAno = 2131296491;

        public static int etBuscar = 2131296492;

        public static int etDiaDesde = 2131296493;

        public static int etDiaHasta = 2131296494;

        public static int etEmpleado = 2131296495;

        public static int etExtras = 2131296496;

        public static int etFecha = 2131296497;

        public static int etFechaAlta = 2131296498;

        public static int etFechaBaja = 2131296499;

        public static int etFin = 2131296500;

        public static int etHorae1 = 2131296501;

        public static int etHorae2 = 2131296502;

        public static int etHoras = 2131296503;

        public static int etHoras1 = 2131296504;

        public static int etHoras2 = 2131296505;

        public static int etHorasSemana = 2131296506;

        public static int etInicio = 2131296507;

        public static int etMensaje = 2131296508;

        public static int etMes = 2131296509;

        public static int etNif = 2131296510;

        public static int etPassword = 2131296511;

        public static int etPausas = 2131296512;

        public static int etTitulo = 2131296513;

        public static int etUsername = 2131296514;

        public static int fabAdd = 2131296518;

        public static int ivEliminar = 2131296570;

        public static int ivLogo = 2131296571;

        public static int layoutActiva = 2131296576;

        public static int layoutBotones = 2131296577;

        public static int layoutSeleccionAdmin = 2131296578;

        public static int layoutSeleccionEmpleado = 2131296579;

        public static int map = 2131296591;

        public static int optDescanso = 2131296690;

        public static int optPersonal = 2131296691;

        public static int optnComida = 2131296692;

        public static int photoView = 2131296707;

        public static int progressBar = 2131296714;

        public static int radioGroupTipo = 2131296718;

        public static int radioTodos = 2131296719;

        public static int radioUnico = 2131296720;

        public static int rvAdmins = 2131296732;

        public static int rvAusencias = 2131296733;

        public static int rvEmpleados = 2131296734;

        public static int rvEventos = 2131296735;

        public static int rvIncidencias = 2131296736;

        public static int rvJornadas = 2131296737;

        public static int rvPartes = 2131296738;

        public static int rvPerdidas = 2131296739;

        public static int rvRanking = 2131296740;

        public static int spinnerAno = 2131296784;

        public static int spinnerCausa = 2131296785;

        public static int spinnerEmpleado = 2131296786;

        public static int spinnerMes = 2131296787;

        public static int spinnerTipo = 2131296788;

        public static int switchActivo = 2131296812;

        public static int switchFicharSiempre = 2131296813;

        public static int switchFin = 2131296814;

        public static int switchGeolocalizacion = 2131296815;

        public static int switchInicio = 2131296816;

        public static int switchNotificaciones = 2131296817;

        public static int switchPausa = 2131296818;

        public static int switchReanudar = 2131296819;

        public static int switchRecordatorios = 2131296820;

        public static int toolbar = 2131296860;

        public static int tvActivos = 2131296874;

        public static int tvAdminSeleccionado = 2131296875;

        public static int tvConexion = 2131296876;

        public static int tvContador = 2131296877;

        public static int tvDias = 2131296878;

        public static int tvEmpleado = 2131296879;

        public static int tvEmpleadoSeleccionado = 2131296880;

        public static int tvEmpresa = 2131296881;

        public static int tvEstFin = 2131296882;

        public static int tvEstInicio = 2131296883;

        public static int tvEstPausas = 2131296884;

        public static int tvEstTraballado = 2131296885;

        public static int tvEstado = 2131296886;

        public static int tvExtras = 2131296887;

        public static int tvFecha = 2131296888;

        public static int tvFechaAlta = 2131296889;

        public static int tvFechaBaja = 2131296890;

        public static int tvFin = 2131296891;

        public static int tvFinalizada = 2131296892;

        public static int tvHora = 2131296893;

        public static int tvHorarios = 2131296894;

        public static int tvHoras = 2131296895;

        public static int tvHorasTotales = 2131296896;

        public static int tvInicio = 2131296897;

        public static int tvMedia = 2131296898;

        public static int tvMediaHoras = 2131296899;

        public static int tvNif = 2131296900;

        public static int tvNombre = 2131296901;

        public static int tvOrigen = 2131296902;

        public static int tvPagina = 2131296903;

        public static int tvPartesIT = 2131296904;

        public static int tvPausas = 2131296905;

        public static int tvPeriodo = 2131296906;

        public static int tvProgreso = 2131296907;

        public static int tvServerStatus = 2131296908;

        public static int tvTiempo = 2131296909;

        public static int tvTipo = 2131296910;

        public static int tvTrabajando = 2131296911;

        public static int tvUsuario = 2131296912;

        public static int tvVacaciones = 2131296913;

        public static int viewConexion = 2131296920;

        private id() {}
    }

    public static final class layout {
        public static int activity_ausencia_form = 2131492892;

        public static int activity_ausencias = 2131492893;

        public static int activity_calendario = 2131492894;

        public static int activity_configuracion = 2131492895;

        public static int activity_editar_horario = 2131492896;

        public static int activity_editar_jornada = 2131492897;

        public static int activity_estadisticas = 2131492898;

        public static int activity_fichaje = 2131492899;

        public static int activity_gestion_empleados = 2131492900;

        public static int activity_historial_incidencias = 2131492901;

        public static int activity_historial_jornadas = 2131492902;

        public static int activity_lista_admins = 2131492903;

        public static int activity_lista_empleados = 2131492904;

        public static int activity_main = 2131492905;

        public static int activity_mapa = 2131492906;

        public static int activity_mensaje_admin = 2131492907;

        public static int activity_notificaciones_manuales = 2131492908;

        public static int activity_parte_it_form = 2131492909;

        public static int activity_partes_it = 2131492910;

        public static int activity_perdidas = 2131492911;

        public static int activity_qr_scanner = 2131492912;

        public static int activity_reporte_rapido = 2131492913;

        public static int activity_visor_pdf = 2131492914;

        public static int dialog_pausa = 2131492936;

        public static int item_admin = 2131492939;

        public static int item_ausencia = 2131492940;

        public static int item_empleado = 2131492941;

        public static int item_empleado_estado = 2131492942;

        public static int item_evento = 2131492943;

        public static int item_historial = 2131492944;

        public static int item_parte_it = 2131492945;

        public static int item_perdida = 2131492946;

        public static int item_ranking_empleado = 2131492947;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;

        public static int ic_launcher_round = 2131623937;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 2131820572;

        public static int gcm_defaultSenderId = 2131820617;

        public static int google_api_key = 2131820618;

        public static int google_app_id = 2131820619;

        public static int google_crash_reporting_api_key = 2131820620;

        public static int google_storage_bucket = 2131820621;

        public static int project_id = 2131820749;

        private string() {}
    }

    public static final class style {
        public static int Base_Theme_Dorfichaxe = 2131886169;

        public static int Theme_DorFichaxe = 2131886632;

        public static int Widget_DorFichaxe_Button = 2131886907;

        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 2132017152;

        public static int data_extraction_rules = 2132017153;

        public static int file_paths = 2132017154;

        private xml() {}
    }
}

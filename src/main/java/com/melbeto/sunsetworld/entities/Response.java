/*
 * Holds a nested, serializable result object made only of plain fields with getters and setters,
 * with no logic beyond default values set at construction. Response is the root: it carries a list
 * of maps of MenuConfig, a string map, an error string, and two optional parts, Paquete and
 * Result. Result in turn owns two lists of its own inner types, Vecpul and Vecaco. Every nested
 * type is a non-static inner class, so each instance is bound to an enclosing instance and must be
 * created through it, for example response.new Result() and then result.new Vecpul(). Nothing
 * validates or links values, and callers fill fields through setters in any order.
 */
package com.melbeto.sunsetworld.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Java serialization writes every reachable field of this object graph, so each value stored in
 * app, in plana and in the nested parts must itself be serializable at runtime, or writing throws
 * NotSerializableException. No serialVersionUID is declared here, so the JVM computes one from the
 * class structure, and adding or removing fields changes it.
 */
public class Response implements Serializable {
    /**
     * Starts as an empty list rather than null, so getApp can be iterated on a fresh Response.
     * Each element is a map from string key to MenuConfig, kept in the order callers add them.
     * These outer fields have no access modifier, so code in the same package can read or replace
     * them without going through the setters.
     */
    ArrayList<Map<String, MenuConfig>> app = new ArrayList<>();
    /**
     * Starts as an empty HashMap, so a lookup on a fresh instance returns null instead of
     * throwing. HashMap keeps no key order and allows one null key.
     */
    Map<String, String> plana = new HashMap<>();
    /**
     * Defaults to an empty string rather than null, so String methods can be called on getERROR()
     * before any setter runs. setERROR can still store null.
     */
    String ERROR = "";
    /**
     * Null until setResult is called, so callers reading getResult must handle the null case.
     */
    Result result;
    /**
     * Like result, stays null until setPaquete is called.
     */
    Paquete paquete;

    public Paquete getPaquete() {
        return paquete;
    }

    /**
     * Accepts null, which clears a Paquete set earlier. The argument's type is this class's inner
     * Paquete, but it may have been created through a different Response instance, and its hidden
     * outer reference then points there.
     */
    public void setPaquete(Paquete paquete) {
        this.paquete = paquete;
    }

    /**
     * Returns the map held in the field, not a copy, so puts through the returned map change this
     * Response.
     */
    public Map<String, String> getPlana() {
        return plana;
    }

    /**
     * Replaces the map reference outright; passing null drops the empty default and makes later
     * getPlana calls return null.
     */
    public void setPlana(Map<String, String> plana) {
        this.plana = plana;
    }

    public Result getResult() {
        return result;
    }

    /**
     * Like setPaquete, accepts null and accepts a Result whose enclosing instance is another
     * Response.
     */
    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Under the java.beans naming rule, a name whose first two letters after get are capitals
     * keeps its case, so this exposes a property named ERROR rather than eRROR.
     */
    public String getERROR() {
        return ERROR;
    }

    public void setERROR(String ERROR) {
        this.ERROR = ERROR;
    }

    /**
     * Returns the live list, not a copy, so adding a map through it changes this Response.
     */
    public ArrayList<Map<String, MenuConfig>> getApp() {
        return app;
    }

    /**
     * Takes the concrete ArrayList type, so a List of another kind, such as one from List.of, must
     * be copied into an ArrayList before it can be passed.
     */
    public void setApp(ArrayList<Map<String, MenuConfig>> app) {
        this.app = app;
    }

    /**
     * Non-static inner class, so each instance holds a hidden reference to the Response that
     * created it. Serializing a Paquete therefore also writes that enclosing Response, and an
     * instance is built as someResponse.new Paquete(). Unlike the outer fields, its fields are
     * private.
     */
    public class Paquete implements Serializable {
        
        /**
         * int fields such as club and comisiona default to 0, so an unset value reads the same as
         * an explicit zero.
         */
        private int club;
        private String idpaquete;
        /**
         * Typed as Object, so any value can be stored and readers must cast or check with
         * instanceof. For serialization, the stored value must itself be serializable.
         */
        private Object idcolor;
        private String descripcion;
        private String activacion;
        /**
         * Also typed Object, with the same casting and serialization rules as idcolor.
         */
        private Object caducidad;
        /**
         * tipoplan and its five suffixed variants below are independent strings; setting one does
         * not touch the others.
         */
        private String tipoplan;
        private String tipoplanrs;
        private String tipoplanls;
        private String tipoplansl;
        private String tipoplanfv;
        private String tipoplantr;
        private int comisiona;

        public int getClub() {
            return club;
        }

        public void setClub(int club) {
            this.club = club;
        }

        public String getIdpaquete() {
            return idpaquete;
        }

        public void setIdpaquete(String idpaquete) {
            this.idpaquete = idpaquete;
        }

        public Object getIdcolor() {
            return idcolor;
        }

        public void setIdcolor(Object idcolor) {
            this.idcolor = idcolor;
        }

        public String getDescripcion() {
            return descripcion;
        }

        public void setDescripcion(String descripcion) {
            this.descripcion = descripcion;
        }

        public String getActivacion() {
            return activacion;
        }

        public void setActivacion(String activacion) {
            this.activacion = activacion;
        }

        public Object getCaducidad() {
            return caducidad;
        }

        public void setCaducidad(Object caducidad) {
            this.caducidad = caducidad;
        }

        public String getTipoplan() {
            return tipoplan;
        }

        public void setTipoplan(String tipoplan) {
            this.tipoplan = tipoplan;
        }

        public String getTipoplanrs() {
            return tipoplanrs;
        }

        public void setTipoplanrs(String tipoplanrs) {
            this.tipoplanrs = tipoplanrs;
        }

        public String getTipoplanls() {
            return tipoplanls;
        }

        public void setTipoplanls(String tipoplanls) {
            this.tipoplanls = tipoplanls;
        }

        public String getTipoplansl() {
            return tipoplansl;
        }

        public void setTipoplansl(String tipoplansl) {
            this.tipoplansl = tipoplansl;
        }

        public String getTipoplanfv() {
            return tipoplanfv;
        }

        public void setTipoplanfv(String tipoplanfv) {
            this.tipoplanfv = tipoplanfv;
        }

        public String getTipoplantr() {
            return tipoplantr;
        }

        public void setTipoplantr(String tipoplantr) {
            this.tipoplantr = tipoplantr;
        }

        public int getComisiona() {
            return comisiona;
        }

        public void setComisiona(int comisiona) {
            this.comisiona = comisiona;
        }

    }

    /**
     * Non-static inner class of Response, created as response.new Result(). It holds a hidden
     * reference to that Response, which Java serialization writes along with it, and it is itself
     * the enclosing instance needed to create Vecpul and Vecaco.
     */
    public class Result implements Serializable {

        /**
         * The int and boolean fields below default to 0 and false and cannot express absence,
         * while the String fields default to null, so an unset string and an unset number read
         * differently.
         */
        private int idcliente;
        private String nombre;
        private String direccion;
        private String ciudad;
        private String telefono;
        private int idreserva;
        private String motivo;
        private String comentarios;
        private String idstatus;
        /**
         * credito is a String while impcredito is an int; they are stored and set separately, and
         * neither is derived from the other.
         */
        private String credito;
        /**
         * uclub and club in Paquete, like ucantidad and cantidad here, are separate fields with no
         * copying between them.
         */
        private int uclub;
        private String nomcia;
        /**
         * The short-named boolean fields here are independent flags, each starting false, each
         * with an is-style getter and a setter.
         */
        private boolean aj;
        private boolean am;
        private boolean an;
        private boolean cn;
        private boolean hy;
        private boolean cr;
        private String emailhogar;
        /**
         * The count fields noadolecentes, noadultos and noninios are ints with no bounds check, so
         * negatives are stored as given and nothing here sums them.
         */
        private int noadolecentes;
        private String localizacion;
        private String clavehabitacion;
        private String areainflu;
        private String idtipohabitorig;
        private boolean hi;
        private String estado;
        /**
         * folio1, folio2 and folio3 are three independent strings; none is filled from another.
         */
        private String folio2;
        private boolean kg;
        private boolean dd;
        /**
         * tarifa is a String and tarifanumber an int, stored separately; setting one neither
         * derives nor updates the other.
         */
        private String tarifa;
        private int noadultos;
        private String registrosalida;
        private String idgrupo;
        private String emailnegocios;
        private boolean lf;
        private int noninios;
        private String procgeograf;
        private String mercado;
        /**
         * idhabitacion and idhabitorig, like idtipohabit and idtipohabitorig, are separate fields
         * with no copying between them, so each keeps only what its own setter last stored.
         */
        private int idhabitacion;
        private int idhabitorig;
        private String folio3;
        private String pais;
        private String tarjetacredito;
        private String sfechareserva;
        private String ciudadcia;
        private int cantidad;
        private int moneda;
        private int idvip;
        private String sfechaentrada;
        private String telefonocia;
        private String dircia;
        private int numcancela;
        /**
         * Each fecha field has an s-prefixed companion: fechareserva and sfechareserva, and the
         * same for entrada and salida. All six are strings set separately, and nothing here keeps
         * a pair consistent.
         */
        private String fechareserva;
        private String horaentrada;
        private String registroentrada;
        private int idhuesped;
        private String idcompania;
        private String formapago;
        private String tabtar;
        private String unidad;
        private String fechasalida;
        /**
         * statuliga and habitliga are plain ints defaulting to 0, with no link to any other field.
         */
        private int statuliga;
        private String fechavencto;
        private String idagencia;
        private String idpaquete;
        private String ccomision;
        /**
         * Held as an int rather than a boolean, so any integer may be stored, and 0 is the unset
         * default.
         */
        private int garantizada;
        private String tipohuesped;
        /**
         * obs1, obs2 and obs3 are three independent strings, each null until set.
         */
        private String obs1;
        private int numsolicitud;
        private String ocupacion;
        private String pendiente2;
        private String idtipohabit;
        private String comision;
        private String fechaentrada;
        private int habitliga;
        private String idsegmento;
        private boolean li;
        private boolean lo;
        private boolean pk;
        private String cajasegu;
        private String horasalida;
        private String obs3;
        private String pendiente1;
        private String folio1;
        private String planviaje;
        private int ctarfol;
        private int ctarmae;
        private String obs2;
        private int impcredito;
        private String sfechasalida;
        private int tarifanumber;
        private String rfc;
        private int ucantidad;
        /**
         * The only String field in Result given an initial value, so on a fresh Result this is the
         * one string getter that returns non-null.
         */
        private String cpsocio = "";

        /**
         * Left unassigned here because the constructor fills both lists. Their elements are
         * inner-class instances that need a Result as their enclosing object.
         */
        private List<Vecpul> vecpul ;
        private List<Vecaco> vecaco ;

        /**
         * Creating both lists up front means getVecpul and getVecaco return empty lists rather
         * than null on a new Result, so callers can add to them straight away. A setter call with
         * null undoes this. Although this constructor takes no arguments, it still needs an
         * enclosing Response instance.
         */
        public Result() {
            vecpul = new ArrayList<>();
            vecaco = new ArrayList<>();
        }

        public int getIdcliente() {
            return idcliente;
        }

        public void setIdcliente(int idcliente) {
            this.idcliente = idcliente;
        }

        public String getNombre() {
            return nombre;
        }

        public void setNombre(String nombre) {
            this.nombre = nombre;
        }

        public String getDireccion() {
            return direccion;
        }

        public void setDireccion(String direccion) {
            this.direccion = direccion;
        }

        public String getCiudad() {
            return ciudad;
        }

        public void setCiudad(String ciudad) {
            this.ciudad = ciudad;
        }

        public String getTelefono() {
            return telefono;
        }

        public void setTelefono(String telefono) {
            this.telefono = telefono;
        }

        public String getEmailhogar() {
            return emailhogar;
        }

        public void setEmailhogar(String emailhogar) {
            this.emailhogar = emailhogar;
        }

        public String getEmailnegocios() {
            return emailnegocios;
        }

        public void setEmailnegocios(String emailnegocios) {
            this.emailnegocios = emailnegocios;
        }

        public String getIdagencia() {
            return idagencia;
        }

        public void setIdagencia(String idagencia) {
            this.idagencia = idagencia;
        }

        public String getIdsegmento() {
            return idsegmento;
        }

        public void setIdsegmento(String idsegmento) {
            this.idsegmento = idsegmento;
        }

        public String getIdpaquete() {
            return idpaquete;
        }

        public void setIdpaquete(String idpaquete) {
            this.idpaquete = idpaquete;
        }

        public String getIdcompania() {
            return idcompania;
        }

        public void setIdcompania(String idcompania) {
            this.idcompania = idcompania;
        }

        public String getNomcia() {
            return nomcia;
        }

        public void setNomcia(String nomcia) {
            this.nomcia = nomcia;
        }

        public String getCiudadcia() {
            return ciudadcia;
        }

        public void setCiudadcia(String ciudadcia) {
            this.ciudadcia = ciudadcia;
        }

        public String getDircia() {
            return dircia;
        }

        public void setDircia(String dircia) {
            this.dircia = dircia;
        }

        public String getRfc() {
            return rfc;
        }

        public void setRfc(String rfc) {
            this.rfc = rfc;
        }

        public String getObs1() {
            return obs1;
        }

        public void setObs1(String obs1) {
            this.obs1 = obs1;
        }

        public String getObs2() {
            return obs2;
        }

        public void setObs2(String obs2) {
            this.obs2 = obs2;
        }

        public String getObs3() {
            return obs3;
        }

        public void setObs3(String obs3) {
            this.obs3 = obs3;
        }

        public String getIdgrupo() {
            return idgrupo;
        }

        public void setIdgrupo(String idgrupo) {
            this.idgrupo = idgrupo;
        }

        public String getPais() {
            return pais;
        }

        public void setPais(String pais) {
            this.pais = pais;
        }

        public int getGarantizada() {
            return garantizada;
        }

        public void setGarantizada(int garantizada) {
            this.garantizada = garantizada;
        }

        public int getIdreserva() {
            return idreserva;
        }

        public void setIdreserva(int idreserva) {
            this.idreserva = idreserva;
        }

        public String getFechareserva() {
            return fechareserva;
        }

        public void setFechareserva(String fechareserva) {
            this.fechareserva = fechareserva;
        }

        public String getSfechareserva() {
            return sfechareserva;
        }

        public void setSfechareserva(String sfechareserva) {
            this.sfechareserva = sfechareserva;
        }

        public String getFechaentrada() {
            return fechaentrada;
        }

        public void setFechaentrada(String fechaentrada) {
            this.fechaentrada = fechaentrada;
        }

        public String getSfechaentrada() {
            return sfechaentrada;
        }

        public void setSfechaentrada(String sfechaentrada) {
            this.sfechaentrada = sfechaentrada;
        }

        public String getFechasalida() {
            return fechasalida;
        }

        public void setFechasalida(String fechasalida) {
            this.fechasalida = fechasalida;
        }

        public String getSfechasalida() {
            return sfechasalida;
        }

        public void setSfechasalida(String sfechasalida) {
            this.sfechasalida = sfechasalida;
        }

        public int getNoadultos() {
            return noadultos;
        }

        public void setNoadultos(int noadultos) {
            this.noadultos = noadultos;
        }

        public int getNoninios() {
            return noninios;
        }

        public void setNoninios(int noninios) {
            this.noninios = noninios;
        }

        public String getIdstatus() {
            return idstatus;
        }

        public void setIdstatus(String idstatus) {
            this.idstatus = idstatus;
        }

        public int getIdhabitacion() {
            return idhabitacion;
        }

        public void setIdhabitacion(int idhabitacion) {
            this.idhabitacion = idhabitacion;
        }

        public int getIdhabitorig() {
            return idhabitorig;
        }

        public void setIdhabitorig(int idhabitorig) {
            this.idhabitorig = idhabitorig;
        }

        public int getIdhuesped() {
            return idhuesped;
        }

        public void setIdhuesped(int idhuesped) {
            this.idhuesped = idhuesped;
        }

        public int getIdvip() {
            return idvip;
        }

        public void setIdvip(int idvip) {
            this.idvip = idvip;
        }

        public String getHoraentrada() {
            return horaentrada;
        }

        public void setHoraentrada(String horaentrada) {
            this.horaentrada = horaentrada;
        }

        public String getHorasalida() {
            return horasalida;
        }

        public void setHorasalida(String horasalida) {
            this.horasalida = horasalida;
        }

        public String getRegistroentrada() {
            return registroentrada;
        }

        public void setRegistroentrada(String registroentrada) {
            this.registroentrada = registroentrada;
        }

        public String getRegistrosalida() {
            return registrosalida;
        }

        public void setRegistrosalida(String registrosalida) {
            this.registrosalida = registrosalida;
        }

        public int getCantidad() {
            return cantidad;
        }

        public void setCantidad(int cantidad) {
            this.cantidad = cantidad;
        }

        public String getTarifa() {
            return tarifa;
        }

        public void setTarifa(String tarifa) {
            this.tarifa = tarifa;
        }

        public int getMoneda() {
            return moneda;
        }

        public void setMoneda(int moneda) {
            this.moneda = moneda;
        }

        public String getIdtipohabit() {
            return idtipohabit;
        }

        public void setIdtipohabit(String idtipohabit) {
            this.idtipohabit = idtipohabit;
        }

        public String getIdtipohabitorig() {
            return idtipohabitorig;
        }

        public void setIdtipohabitorig(String idtipohabitorig) {
            this.idtipohabitorig = idtipohabitorig;
        }

        public String getFormapago() {
            return formapago;
        }

        public void setFormapago(String formapago) {
            this.formapago = formapago;
        }

        public String getPlanviaje() {
            return planviaje;
        }

        public void setPlanviaje(String planviaje) {
            this.planviaje = planviaje;
        }

        public int getUcantidad() {
            return ucantidad;
        }

        public void setUcantidad(int ucantidad) {
            this.ucantidad = ucantidad;
        }

        public int getUclub() {
            return uclub;
        }

        public void setUclub(int uclub) {
            this.uclub = uclub;
        }

        public int getNumsolicitud() {
            return numsolicitud;
        }

        public void setNumsolicitud(int numsolicitud) {
            this.numsolicitud = numsolicitud;
        }

        public String getUnidad() {
            return unidad;
        }

        public void setUnidad(String unidad) {
            this.unidad = unidad;
        }

        public int getNumcancela() {
            return numcancela;
        }

        public void setNumcancela(int numcancela) {
            this.numcancela = numcancela;
        }

        public String getCredito() {
            return credito;
        }

        public void setCredito(String credito) {
            this.credito = credito;
        }

        public String getComision() {
            return comision;
        }

        public void setComision(String comision) {
            this.comision = comision;
        }

        public String getCajasegu() {
            return cajasegu;
        }

        public void setCajasegu(String cajasegu) {
            this.cajasegu = cajasegu;
        }

        public String getEstado() {
            return estado;
        }

        public void setEstado(String estado) {
            this.estado = estado;
        }

        public String getComentarios() {
            return comentarios;
        }

        public void setComentarios(String comentarios) {
            this.comentarios = comentarios;
        }

        public String getTarjetacredito() {
            return tarjetacredito;
        }

        public void setTarjetacredito(String tarjetacredito) {
            this.tarjetacredito = tarjetacredito;
        }

        public String getFechavencto() {
            return fechavencto;
        }

        public void setFechavencto(String fechavencto) {
            this.fechavencto = fechavencto;
        }

        public String getPendiente1() {
            return pendiente1;
        }

        public void setPendiente1(String pendiente1) {
            this.pendiente1 = pendiente1;
        }

        public String getPendiente2() {
            return pendiente2;
        }

        public void setPendiente2(String pendiente2) {
            this.pendiente2 = pendiente2;
        }

        public String getTipohuesped() {
            return tipohuesped;
        }

        public void setTipohuesped(String tipohuesped) {
            this.tipohuesped = tipohuesped;
        }

        public String getProcgeograf() {
            return procgeograf;
        }

        public void setProcgeograf(String procgeograf) {
            this.procgeograf = procgeograf;
        }

        public String getOcupacion() {
            return ocupacion;
        }

        public void setOcupacion(String ocupacion) {
            this.ocupacion = ocupacion;
        }

        public String getLocalizacion() {
            return localizacion;
        }

        public void setLocalizacion(String localizacion) {
            this.localizacion = localizacion;
        }

        public String getFolio1() {
            return folio1;
        }

        public void setFolio1(String folio1) {
            this.folio1 = folio1;
        }

        public String getFolio2() {
            return folio2;
        }

        public void setFolio2(String folio2) {
            this.folio2 = folio2;
        }

        public String getFolio3() {
            return folio3;
        }

        public void setFolio3(String folio3) {
            this.folio3 = folio3;
        }

        public int getCtarfol() {
            return ctarfol;
        }

        public void setCtarfol(int ctarfol) {
            this.ctarfol = ctarfol;
        }

        public int getCtarmae() {
            return ctarmae;
        }

        public void setCtarmae(int ctarmae) {
            this.ctarmae = ctarmae;
        }

        public int getImpcredito() {
            return impcredito;
        }

        public void setImpcredito(int impcredito) {
            this.impcredito = impcredito;
        }

        public int getTarifanumber() {
            return tarifanumber;
        }

        public void setTarifanumber(int tarifanumber) {
            this.tarifanumber = tarifanumber;
        }

        public String getMotivo() {
            return motivo;
        }

        public void setMotivo(String motivo) {
            this.motivo = motivo;
        }

        public String getCcomision() {
            return ccomision;
        }

        public void setCcomision(String ccomision) {
            this.ccomision = ccomision;
        }

        public String getClavehabitacion() {
            return clavehabitacion;
        }

        public void setClavehabitacion(String clavehabitacion) {
            this.clavehabitacion = clavehabitacion;
        }

        public int getNoadolecentes() {
            return noadolecentes;
        }

        public void setNoadolecentes(int noadolecentes) {
            this.noadolecentes = noadolecentes;
        }

        public String getTelefonocia() {
            return telefonocia;
        }

        public void setTelefonocia(String telefonocia) {
            this.telefonocia = telefonocia;
        }

        /**
         * The boolean getters use the is prefix, so bean introspection names this property aj; the
         * other flag getters below follow the same pattern.
         */
        public boolean isAj() {
            return aj;
        }

        public void setAj(boolean aj) {
            this.aj = aj;
        }

        public boolean isAm() {
            return am;
        }

        public void setAm(boolean am) {
            this.am = am;
        }

        public boolean isAn() {
            return an;
        }

        public void setAn(boolean an) {
            this.an = an;
        }

        public boolean isCn() {
            return cn;
        }

        public void setCn(boolean cn) {
            this.cn = cn;
        }

        public boolean isHy() {
            return hy;
        }

        public void setHy(boolean hy) {
            this.hy = hy;
        }

        public boolean isCr() {
            return cr;
        }

        public void setCr(boolean cr) {
            this.cr = cr;
        }

        public boolean isDd() {
            return dd;
        }

        public void setDd(boolean dd) {
            this.dd = dd;
        }

        public boolean isHi() {
            return hi;
        }

        public void setHi(boolean hi) {
            this.hi = hi;
        }

        public boolean isKg() {
            return kg;
        }

        public void setKg(boolean kg) {
            this.kg = kg;
        }

        public boolean isLi() {
            return li;
        }

        public void setLi(boolean li) {
            this.li = li;
        }

        public boolean isLo() {
            return lo;
        }

        public void setLo(boolean lo) {
            this.lo = lo;
        }

        public boolean isLf() {
            return lf;
        }

        public void setLf(boolean lf) {
            this.lf = lf;
        }

        public boolean isPk() {
            return pk;
        }

        public void setPk(boolean pk) {
            this.pk = pk;
        }

        public String getTabtar() {
            return tabtar;
        }

        public void setTabtar(String tabtar) {
            this.tabtar = tabtar;
        }

        public String getMercado() {
            return mercado;
        }

        public void setMercado(String mercado) {
            this.mercado = mercado;
        }

        public String getAreainflu() {
            return areainflu;
        }

        public void setAreainflu(String areainflu) {
            this.areainflu = areainflu;
        }

        public int getStatuliga() {
            return statuliga;
        }

        public void setStatuliga(int statuliga) {
            this.statuliga = statuliga;
        }

        public int getHabitliga() {
            return habitliga;
        }

        public void setHabitliga(int habitliga) {
            this.habitliga = habitliga;
        }

        /**
         * Returns the list held by this Result, not a copy, so adding a Vecpul through it changes
         * this Result directly.
         */
        public List<Vecpul> getVecpul() {
            return vecpul;
        }

        /**
         * Replaces the whole list, discarding the one the constructor created; a null argument
         * makes getVecpul return null afterwards.
         */
        public void setVecpul(List<Vecpul> vecpul) {
            this.vecpul = vecpul;
        }

        /**
         * Like getVecpul, returns the live list rather than a copy.
         */
        public List<Vecaco> getVecaco() {
            return vecaco;
        }

        /**
         * Replaces the constructor's empty list; passing null leaves getVecaco returning null.
         */
        public void setVecaco(List<Vecaco> vecaco) {
            this.vecaco = vecaco;
        }

        public String getCpsocio() {
            return cpsocio;
        }

        public void setCpsocio(String cpsocio) {
            this.cpsocio = cpsocio;
        }

        /**
         * Inner class of the inner class Result, so creating one needs a Result, which itself
         * needs a Response: response.new Result() and then result.new Vecaco(). Serializing an
         * instance also writes both enclosing objects. It repeats idcliente from Result and club
         * from Paquete, but nothing here checks that those values match the enclosing objects.
         */
        public class Vecaco implements Serializable {

            private int club;
            private int idcliente;
            /**
             * int defaulting to 0, so an unset value reads as zero.
             */
            private int idacompaniantes;
            private String nombre;
            private String direccion;
            private String ciudad;
            private String telefono;
            private String nomcia;
            private String dircia;
            private String ciucia;
            private String telcia;

            public int getClub() {
                return club;
            }

            public void setClub(int club) {
                this.club = club;
            }

            public int getIdcliente() {
                return idcliente;
            }

            public void setIdcliente(int idcliente) {
                this.idcliente = idcliente;
            }

            public int getIdacompaniantes() {
                return idacompaniantes;
            }

            public void setIdacompaniantes(int idacompaniantes) {
                this.idacompaniantes = idacompaniantes;
            }

            public String getNombre() {
                return nombre;
            }

            public void setNombre(String nombre) {
                this.nombre = nombre;
            }

            public String getDireccion() {
                return direccion;
            }

            public void setDireccion(String direccion) {
                this.direccion = direccion;
            }

            public String getCiudad() {
                return ciudad;
            }

            public void setCiudad(String ciudad) {
                this.ciudad = ciudad;
            }

            public String getTelefono() {
                return telefono;
            }

            public void setTelefono(String telefono) {
                this.telefono = telefono;
            }

            public String getNomcia() {
                return nomcia;
            }

            public void setNomcia(String nomcia) {
                this.nomcia = nomcia;
            }

            public String getDircia() {
                return dircia;
            }

            public void setDircia(String dircia) {
                this.dircia = dircia;
            }

            public String getCiucia() {
                return ciucia;
            }

            public void setCiucia(String ciucia) {
                this.ciucia = ciucia;
            }

            public String getTelcia() {
                return telcia;
            }

            public void setTelcia(String telcia) {
                this.telcia = telcia;
            }
        }

        /**
         * Follows the same creation and serialization rules as Vecaco: it is an inner class of
         * Result and reaches Response through it. Callers set its club and idcliente themselves,
         * independently of the enclosing Result's fields.
         */
        public class Vecpul implements Serializable {

            private int club;
            private int idcliente;
            /**
             * idpulseras and pulsera are ints defaulting to 0, so an unset value and zero look
             * alike.
             */
            private int idpulseras;
            /**
             * Stored as a String, unlike idcolor in Paquete, which is typed Object; nothing
             * converts between them.
             */
            private String color;
            private int pulsera;

            public int getClub() {
                return club;
            }

            public void setClub(int club) {
                this.club = club;
            }

            public int getIdcliente() {
                return idcliente;
            }

            public void setIdcliente(int idcliente) {
                this.idcliente = idcliente;
            }

            public int getIdpulseras() {
                return idpulseras;
            }

            public void setIdpulseras(int idpulseras) {
                this.idpulseras = idpulseras;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public int getPulsera() {
                return pulsera;
            }

            /**
             * Accepts any int, including negatives; no range is checked.
             */
            public void setPulsera(int pulsera) {
                this.pulsera = pulsera;
            }
        }
    }
}
